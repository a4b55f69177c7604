/*
 * Current user id and server type; serverType 0 means an app server.
 */
package cloud.client.app.data;

public class User {
    public final String userId;
    public final Integer serverType;

    public User(String userId, Integer serverType) {
        this.userId = userId;
        this.serverType = serverType;
    }
}
