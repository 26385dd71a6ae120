/*
 * Subclasses FileProvider unchanged, giving the app its own provider class for sharing files by
 * content URI.
 */
package cn.melvono.mingzhi.motv.provider;

import androidx.core.content.FileProvider;

public class InstallAPKProvider extends FileProvider {
}
