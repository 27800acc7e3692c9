/*
 * Has no fields and no behaviour; only a package-private no-argument constructor is defined.
 */
package com.actions.ibluz.manager;

class EmptyHolder {
    EmptyHolder() {
    }
}
