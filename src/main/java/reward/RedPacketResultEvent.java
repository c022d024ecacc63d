/*
 * A mutable event bean filled through setters, with no constructor beyond the default. All fields
 * start null or 0 until they are set. The nested Detail holds one extra content string.
 */
package reward;

/**
 * The result of opening a red packet or a reward from a page. status 1 means the result is final;
 * resultCode 1 is received, 2 failed with errorMessage. rewardType 4 is gold, 3 a paid reward whose
 * orderId is matched later against the payment result.
 */
public class RedPacketResultEvent {
    /**
     * Identifies the page the result belongs to.
     */
    private String tag;
    /**
     * The function name is kept as text for whoever handles the result.
     */
    private String functionName;
    private int status;
    private int resultCode;
    private int rewardType;
    /**
     * A float, so fractional gold amounts can be carried.
     */
    private float gold;
    /**
     * Zero until set; only meaningful for the paid reward type.
     */
    private int orderId;
    /**
     * The avatar address is stored as given; nothing here checks it.
     */
    private String avatarUrl;
    /**
     * Filled for failed results; otherwise it may stay null.
     */
    private String errorMessage;
    /**
     * May be null when the result carries no detail.
     */
    private Detail detail;

    /**
     * Holds one content string, null until it is set.
     */
    public static class Detail {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public float getGold() {
        return gold;
    }

    public void setGold(float gold) {
        this.gold = gold;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }
}
