/*
 * Holds one person's contact details as seven plain string fields that start out null. The getters
 * and setters only read and write those same public fields, with no validation or copying, so
 * callers may use either the accessors or the fields directly. The one-argument constructor fills
 * only the email, and toString joins every field into a single labelled text.
 */
package app.profile;

import app.util.strings.codec.internal.StringDecoder;
import app.util.strings.codec.internal.StringDecrypter;

public class Profile {

    /**
     * Every field is public, so code outside this class can change it without going through a
     * setter; no accessor checks or normalises what is stored.
     */
    public String firstName;
    public String lastName;
    public String city;
    public String phone;
    public String email;
    public String nickname;
    public String country;

    // region setter beg
    public void setEmail(final String mEmail) {
        this.email = mEmail;
    }

    public void setNickname(final String mNickname) {
        this.nickname = mNickname;
    }

    public void setFirstName(final String mFirstName) {
        this.firstName = mFirstName;
    }

    public void setLastName(final String mLastName) {
        this.lastName = mLastName;
    }

    public void setCity(final String mCity) {
        this.city = mCity;
    }

    public void setCountry(final String mCountry) {
        this.country = mCountry;
    }

    public void setPhone(final String mPhone) {
        this.phone = mPhone;
    }
    // endregion setter beg

    // region getter beg
    public String getEmail() {
        return this.email;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getCity() {
        return this.city;
    }

    public String getCountry() {
        return this.country;
    }

    public String getPhone() {
        return this.phone;
    }
    // endregion getter beg

    public Profile() {
    }

    /**
     * Only the email is set here; the other six fields stay null until their setters are called or
     * they are assigned directly.
     */
    public Profile(final String mEmail) {
        this.email = mEmail;
    }

    /**
     * Each value is added after its label and closed with a single quote, and the last one is
     * followed by "'}". A field that is still null is printed as the text null, because Java
     * string concatenation turns a null reference into that text.
     */
    @Override
    public String toString() {
        // the field labels are stored encoded and decoded at runtime
        return StringDecoder.decode(new byte[]{}, 108) + this.email + "'" +
                StringDecoder.decode(new byte[]{}, 241) + this.nickname + "'" +
                StringDecrypter.decode(new byte[]{}, 25) + this.country + "'" +
                StringDecoder.decode(new byte[]{}, 36) + this.firstName + "'" +
                StringDecoder.decode(new byte[]{}, 220) + this.lastName + "'" +
                StringDecrypter.decode(new byte[]{}, 168) + this.phone + "'" +
                StringDecrypter.decode(new byte[]{}, 60) + this.city + "'}";
    }
}
