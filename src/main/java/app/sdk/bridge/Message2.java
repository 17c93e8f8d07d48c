/*
 * Pairs an integer code with the varargs arguments given to the constructor, read through getters
 * or the public fields.
 */
package app.sdk.bridge;

public class Message2 {

    public Object[] args;
    public int code;

    public Object[] getArgs() {
        return this.args;
    }

    public int getCode() {
        return this.code;
    }

    public Message2(int code, Object... args) {
        this.code = code;
        this.args = args;
    }
}
