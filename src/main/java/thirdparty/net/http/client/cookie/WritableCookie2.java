package thirdparty.net.http.client.cookie;

/**
 * Writable cookie that also sets a comment URL, a discard flag and a port list.
 */
public interface WritableCookie2 extends WritableCookie {
    /**
     * The URL whose page describes the cookie's comment.
     */
    void setCommentURL(String url);
    /**
     * When true, the cookie is dropped when the session ends instead of being kept.
     */
    void setDiscard(boolean discard);
    /**
     * The ports the cookie may be sent to.
     */
    void setPorts(int[] v);
}
