/*
 * Has the same single images field as Images, but is marked Serializable.
 */
package com.gardatix.aichat.Model;

import java.io.Serializable;

public class ImagesModel implements Serializable {

    public String images;
}
