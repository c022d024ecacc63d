/*
 * Serializable pair of strings with no validation; both are null until set. No serialVersionUID is
 * declared, so changing the fields alters the default one.
 */
package cn.telvozo.quadalio.entity.login;

/**
 * A country picked in the country list: its name and its mobile dialling prefix (e.g. "+86").
 * Posted on the bus to the phone screens.
 */
public class CountryDetailEntity implements java.io.Serializable {
    private String country;
    private String mobile_prefix;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMobile_prefix() {
        return mobile_prefix;
    }

    public void setMobile_prefix(String mobile_prefix) {
        this.mobile_prefix = mobile_prefix;
    }
}
