// Stands in for the face-verification SDK the bank SDK uses (not served): its interface, which the
// bank SDK only hands on. Face verification cannot be had here.
package com.symetor.facelib.impl;

public interface FaceInterface {
}
