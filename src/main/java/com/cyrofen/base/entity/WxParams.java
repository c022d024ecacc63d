package com.cyrofen.base.entity;

/**
 * WeChat mini-program parameters a page hands over with its share data; carried along with the share entity.
 */
public class WxParams implements java.io.Serializable {
}
