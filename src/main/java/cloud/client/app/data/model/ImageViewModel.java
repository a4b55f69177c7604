/*
 * Gives the screen the stored image info for a VM as LiveData. Each request is passed to one
 * ImageRepository, which is built once from the application.
 */
package cloud.client.app.data.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import cloud.client.app.data.ImageRepository;
import cloud.client.app.data.entity.DtoImageInfo;

public class ImageViewModel extends AndroidViewModel {
    public final ImageRepository repository;

    public ImageViewModel(Application application) {
        super(application);
        repository = new ImageRepository(application);
    }

    public LiveData<DtoImageInfo> getImageInfo(String vmId) {
        return repository.getImageInfo(vmId);
    }
}
