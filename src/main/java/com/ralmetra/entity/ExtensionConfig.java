package com.ralmetra.entity;

/**
 * Extended-function parameters the caller app hands to RALMETRA.configureExtendFuncParam.
 */
public class ExtensionConfig {
}
