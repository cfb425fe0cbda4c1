// Stand-in for the Cloud Firestore Android SDK, which no registry serves: names the Firestore field
// a class member maps to. The local stand-in keeps only Maps, so nothing reads it.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface PropertyName {
    String value();
}
