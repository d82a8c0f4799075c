package com.amazon.cymeren.platform.feature;

import com.amazon.cymeren.platform.PlatformFeature;

/**
 * Platform feature through which the user's account and the device name
 * are supplied to CymeRen.
 */
public interface AccountSpecifier extends PlatformFeature {
   /**
    * Sets the account fields.
    * @param accountFields the new account fields to set
    */
   void setAccountFields(AccountFields accountFields);

   /**
    * Account field data.
    */
   class AccountFields {
      /**
       * The account identifier
       */
      public String account;
      /**
       * A device name that will be displayed to the user
       */
      public String deviceName;
   }
}
