/*
 * Response carrying a list of images, each with a numeric type and a path.
 */
package com.ralrera.shundaolahuodriver.bean;

import java.io.Serializable;
import java.util.List;

public class Image extends Result {

    public Data data;


    public static class Data {

        public List<ImageInfo> imageList;

        /**
         * Serializable, so an entry can travel through Java serialization, for example inside a
         * Bundle.
         */
        public static class ImageInfo implements Serializable {

            public int type;
            public String imagePath;
        }
    }
}
