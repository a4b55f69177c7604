/*
 * Gives access to stored image info through the shared database. The builder does not allow
 * queries on the main thread, so saves must run elsewhere; the static executor and
 * SaveImageInfoTask serve that purpose.
 */
package cloud.client.app.data;

import android.content.Context;

import androidx.lifecycle.LiveData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cloud.client.app.data.entity.DtoImageInfo;

public class ImageRepository {
    /**
     * One thread shared by all instances, so saves run one at a time in the order they are
     * submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final AppDatabase.ImageDao dao;

    public ImageRepository(Context context) {
        dao = AppDatabase.get(context).imageDao();
    }

    /** Null while the VM has no stored entry. */
    public LiveData<DtoImageInfo> getImageInfo(String vmId) {
        return dao.getImageInfo(vmId);
    }

    public void save(DtoImageInfo imageInfo) {
        dao.save(imageInfo);
    }
}
