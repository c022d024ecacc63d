package com.cyrofen.base.util.basesetting.observer;

import com.cyrofen.base.util.basesetting.BaseSettingObserver;

/**
 * Told (onBaseSettingReceived) when a base-settings request asked for by the personal info page
 * ends.
 */
public interface BaseSettingObserver_PersonDetailActivity extends BaseSettingObserver {
}
