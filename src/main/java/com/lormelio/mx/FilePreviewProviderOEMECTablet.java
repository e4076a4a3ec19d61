/*
 * Adds nothing to FilePreviewProvider; its constructor only calls the parent's.
 */
package com.lormelio.mx;

import com.qo.android.previews.FilePreviewProvider;

public class FilePreviewProviderOEMECTablet extends FilePreviewProvider {

  public FilePreviewProviderOEMECTablet() {
    super();
  }
}
