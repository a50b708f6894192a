/*
 * Plain data holders for a provisioning reply: a service entry with its version and file, and a
 * file with its address and signature. All fields are public and have no parsing logic.
 */
package com.ixvano.android.applicationmanager.server;

/**
 * Parser of provisioning replies; the program uses its service information holder.
 */
public class ProvisioningResponseParser {

    /** Service information of a provisioning reply: its version and the file to fetch. */
    public static class ServiceInfo {
        public String version;
        public ServiceFile file;
    }

    /** File named by a service information entry: where it is and its signature. */
    public static class ServiceFile {
        public String url;
        public String signature;
    }
}
