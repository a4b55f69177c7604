/*
 * Handles updates to a VM's stored image record. It puts the record into the activity's image
 * cache and sends the VM's image and layout to the connection manager. When no record exists yet,
 * it builds one from the VM's id and name and queues a save. It then goes on with that new object
 * at once, without waiting for the save to finish. Missing positions become 0 before the layout
 * call.
 */
package com.ralbenia.elcloud;

import androidx.lifecycle.Observer;

import cloud.client.app.data.ImageRepository;
import cloud.client.app.data.SaveImageInfoTask;
import cloud.client.app.data.entity.DtoImageInfo;
import cloud.client.core.ImageSyncMode;
import cloud.client.core.api.VmList;

/**
 * Observes one VM's image record, so each VmInfo needs its own observer instance.
 */
public class CacheEntryObserver implements Observer<DtoImageInfo>
{
    public final MainActivity owner;
    public final VmList.VmInfo vmInfo;

    public CacheEntryObserver(final MainActivity activity, VmList.VmInfo vmInfo)
    {
        this.owner = activity;
        this.vmInfo = vmInfo;
    }

    @Override
    public void onChanged(final DtoImageInfo imageInfo)
    {
        DtoImageInfo loadedImageInfo = imageInfo;
        if (loadedImageInfo == null)
        {
            // no stored entry yet: create one and save it in the background
            loadedImageInfo = new DtoImageInfo();
            loadedImageInfo.vmId = vmInfo.id;
            loadedImageInfo.vmName = vmInfo.name;
            ImageRepository imageLoader;
            imageLoader = owner.imageViewModel.repository;
            // The save runs on the repository executor, so this method does not wait for it and
            // keeps using the same object. Later changes to it, such as the position defaults
            // below, are made on the object that was submitted.
            ImageRepository.executor.submit(new SaveImageInfoTask(imageLoader, loadedImageInfo));
        }
        // The cached value is the same object that is changed below, so defaulted positions show
        // up in the cache too.
        owner.imageCache.put(vmInfo.id, loadedImageInfo);

        owner.connectionManager.setVmImage(owner.currentUser.userId, vmInfo.id, loadedImageInfo.getImageData(), ImageSyncMode.ELRING_NEWER);

        int order = loadedImageInfo.getOrder();
        // Null positions are written back as 0 so that unboxing does not fail. For example, posX
        // null and posY 5 gives a layout of (0, 5).
        if (loadedImageInfo.posX == null) {
            loadedImageInfo.posX = 0;
        }
        int posX = loadedImageInfo.posX;
        if (loadedImageInfo.posY == null) {
            loadedImageInfo.posY = 0;
        }
        owner.connectionManager.setVmLayout(owner.currentUser.userId,
                vmInfo.id,
                order,
                posX,
                loadedImageInfo.posY
        );

    }
}
