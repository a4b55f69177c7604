/*
 * The one way ConnectionManager.setVmImage treats an incoming VM image.
 */
package cloud.client.core;

public enum ImageSyncMode {
    /** An image that ConnectionManager holds already is newer: it is kept. */
    ELRING_NEWER
}
