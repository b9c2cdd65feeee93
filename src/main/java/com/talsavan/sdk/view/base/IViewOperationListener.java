/*
 * Callback contract that a view uses to report show and dismiss operations to its owner.
 */
package com.talsavan.sdk.view.base;

import com.talsavan.sdk.view.type.ViewOperation;

public interface IViewOperationListener {
    void show(ViewOperation viewOperation);
    void dismiss(ViewOperation viewOperation);
}
