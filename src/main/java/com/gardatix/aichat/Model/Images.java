/*
 * Bare holder: one public string field, images, and no methods.
 */
package com.gardatix.aichat.Model;

public class Images {

    public String images;

}
