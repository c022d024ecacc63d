/*
 * Immutable message that pairs the bound account's nickname with the third-party type string; both
 * are fixed at construction and are null if the caller passes null.
 */
package userevent;

/**
 * Posted when a QQ/WeChat/Weibo identity has been bound to the current account.
 */
public class ThirdBindEvent {
    private final String nickname;
    private final String thirdPartyType;

    public ThirdBindEvent(String nickname, String thirdPartyType) {
        this.nickname = nickname;
        this.thirdPartyType = thirdPartyType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getThirdPartyType() {
        return thirdPartyType;
    }
}
