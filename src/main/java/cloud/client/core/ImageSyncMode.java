package cloud.client.core;

/** How a stored VM image meets the one that ConnectionManager holds. */
public enum ImageSyncMode {
    /** The image that ConnectionManager already holds is the newer one and is kept. */
    ELRING_NEWER
}
