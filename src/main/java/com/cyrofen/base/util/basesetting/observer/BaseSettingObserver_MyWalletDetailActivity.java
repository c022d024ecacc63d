package com.cyrofen.base.util.basesetting.observer;

import com.cyrofen.base.util.basesetting.BaseSettingObserver;

/**
 * Told (onBaseSettingReceived) when a base-settings request asked for by the wallet page ends.
 */
public interface BaseSettingObserver_MyWalletDetailActivity extends BaseSettingObserver {
}
