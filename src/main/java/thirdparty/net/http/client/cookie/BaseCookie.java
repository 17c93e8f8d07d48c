package thirdparty.net.http.client.cookie;

/**
 * A cookie (HttpClient's Cookie, relocated); nothing reads one through this type yet.
 */
public interface BaseCookie {
}
