package app.profile;

import app.util.strings.codec.internal.StringDecoder;
import app.util.strings.codec.internal.StringDecrypter;

public class Profile {

    public String presenter;
    public String addListener;
    public String bindHelper;
    public String addStateListener;
    public String loadLimit;
    public String application;
    public String baseActivity;

    // region setter beg
    public void setEmail(final String mEmail) {
        this.loadLimit = mEmail;
    }

    public void setNickname(final String mNickname) {
        this.application = mNickname;
    }

    public void setFirstName(final String mFirstName) {
        this.presenter = mFirstName;
    }

    public void setLastName(final String mLastName) {
        this.addListener = mLastName;
    }

    public void setCity(final String mCity) {
        this.bindHelper = mCity;
    }

    public void setCountry(final String mCountry) {
        this.baseActivity = mCountry;
    }

    public void setPhone(final String mPhone) {
        this.addStateListener = mPhone;
    }
    // endregion setter beg

    // region getter beg
    public String getEmail() {
        return this.loadLimit;
    }

    public String getNickname() {
        return this.application;
    }

    public String getFirstName() {
        return this.presenter;
    }

    public String getLastName() {
        return this.addListener;
    }

    public String getCity() {
        return this.bindHelper;
    }

    public String getCountry() {
        return this.baseActivity;
    }

    public String getPhone() {
        return this.addStateListener;
    }
    // endregion getter beg

    public Profile() {
    }

    public Profile(final String mEmail) {
        this.loadLimit = mEmail;
    }

    @Override
    public String toString() {
        // the field labels are stored encoded and decoded at runtime
        return StringDecoder.decode(new byte[]{}, 108) + this.loadLimit + "'" +
                StringDecoder.decode(new byte[]{}, 241) + this.application + "'" +
                StringDecrypter.decode(new byte[]{}, 25) + this.baseActivity + "'" +
                StringDecoder.decode(new byte[]{}, 36) + this.presenter + "'" +
                StringDecoder.decode(new byte[]{}, 220) + this.addListener + "'" +
                StringDecrypter.decode(new byte[]{}, 168) + this.addStateListener + "'" +
                StringDecrypter.decode(new byte[]{}, 60) + this.bindHelper + "'}";
    }
}
