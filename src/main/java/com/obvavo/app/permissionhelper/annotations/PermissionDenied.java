/*
 * Method annotation whose required permission() holds a permission name; RUNTIME retention keeps
 * it readable through reflection.
 */
package com.obvavo.app.permissionhelper.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionDenied {
    String permission();
}
