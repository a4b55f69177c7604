/*
 * Room entity with one row per VM, keyed by vmId.
 */
package cloud.client.app.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One VM's stored image info: its last image and its place among the VMs. */
@Entity
public class DtoImageInfo {
    @PrimaryKey
    @NonNull
    public String vmId = "";
    public String vmName;
    public Integer posX;
    public Integer posY;
    /**
     * Is 0 when never set, unlike the nullable positions.
     */
    public int order;
    public byte[] imageData;

    public byte[] getImageData() {
        return imageData;
    }

    public int getOrder() {
        return order;
    }
}
