// Stand-in for ShareSDK's Platform (cn.sharesdk.framework; the share service is not rebuilt): the share
// target handed to a PlatformActionListener. It carries nothing.
package cn.sharesdk.framework;

public class Platform {
}
