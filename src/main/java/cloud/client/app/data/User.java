package cloud.client.app.data;

/** The signed-in user and the type of its server: 0 app server, 1 VD server. */
public class User {
    public final String userId;
    public final Integer serverType;

    public User(String userId, Integer serverType) {
        this.userId = userId;
        this.serverType = serverType;
    }
}
