/*
 * Wraps one save so that it can be submitted to ImageRepository.executor and run off the main
 * thread.
 */
package cloud.client.app.data;

import cloud.client.app.data.entity.DtoImageInfo;

public class SaveImageInfoTask implements Runnable {
    public final ImageRepository repository;
    public final DtoImageInfo imageInfo;

    public SaveImageInfoTask(ImageRepository repository, DtoImageInfo imageInfo) {
        this.repository = repository;
        this.imageInfo = imageInfo;
    }

    @Override
    public void run() {
        repository.save(imageInfo);
    }
}
