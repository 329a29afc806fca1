package zty.sdk.appealimage;

import java.io.Serializable;

/**
 * A picked image.
 */
public class ImageItem implements Serializable {

    public String path;
}
