/*
 * Room table row for a saved server.
 */
package cloud.client.app.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A saved broker server and the user that signs in to it. serverType: 0 app server, 1 VD server. */
@Entity
public class ServerInfo {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String name;
    public String address;
    public int port;
    public String scheme;
    public int serverType;
    public String userId;
}
