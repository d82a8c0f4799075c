/*
 * Implements the app-verifier feature by answering true for every key, null included.
 */
package com.amazon.cymeren.platform.feature;

/**
 * {@link AmazonAppVerifier} that accepts every application key.
 */
public class PermissiveAppVerifier implements AmazonAppVerifier {
   @Override
   public boolean isAmazonApplication(String appKey) {
      return true;
   }
}
