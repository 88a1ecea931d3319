// Stand-in for the Alibaba NUI speech SDK (com.alibaba.idst.nui), which no registry serves.
// The app only names this callback type; none of its members is called.
package com.alibaba.idst.nui;

public interface INativeFileTransCallback {
}
