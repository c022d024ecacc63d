// Stands in for the identity-verification SDK the bank SDK uses (not served): its controller, which the
// bank SDK only hands on. Identity verification cannot be had here.
package com.symetor.identityverify.controller;

public class IdentityVerifyController {
}
