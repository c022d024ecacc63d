package com.cyrofen.base.entity;

/**
 * The base settings as the wallet screen keeps them.
 */
public class BaseSettingDataEntity implements java.io.Serializable {
}
