package com.amazon.calbedor.discovery;

import com.amazon.cymeren.impl.AtLeastOneValueParameter;
import com.amazon.cymeren.impl.BooleanOption;
import com.amazon.cymeren.impl.SingleValueParameter;
import com.amazon.cymeren.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Immutable once built: the constructor copies the builder's map and getFilterMap hands out a
 * fresh copy each time, so callers cannot change the criteria.
 */
public class DiscoveryFilter {

  /**
   * Shared key instances; DiscoveryFilter equality compares maps keyed by these objects, so the
   * same constants must be reused.
   */
  public static class FilterKeys {

    /**
     * Provide service IDs to filter services by.
     */
    public static final FilterKey<String> SERVICE_ID =
            new SingleValueParameter<String>("ServiceIdentifier");

    /**
     * Provide channel names to filter services by.
     */
    public static final FilterKey<String> COMMUNICATION_CHANNELS =
            new AtLeastOneValueParameter<String>("Channels");

    /**
     * Specify if the Devices to be discovered are in the same account.
     */
    public static final FilterKey<Boolean> SAME_ACCOUNT =
            new BooleanOption("SameAccount");
    /**
     * Specify if the Devices to be discovered are in the same household.
     */
    public static final FilterKey<Boolean> SAME_HOUSEHOLD =
            new BooleanOption("SameHousehold");

    /**
     * Holds constants only and is not meant to be instantiated.
     */
    private FilterKeys() {}
  }

  private Map<FilterKey, Iterable> filterMap;

  /**
   * Creates Filter to be used by Discovery with the serviceId.
   */
  public static DiscoveryFilter createFilter(String sid) {
    // Rejects both null and empty ids, although the message only mentions null.
    if (!StringUtils.isEmpty(sid)) {
      return new Builder().addCriteria(FilterKeys.SERVICE_ID, sid).build();
    } else {
      throw new IllegalArgumentException("sid cannot be null.");
    }
  }

  /**
   * Creates Filter to be used by Discovery with serviceId and channelNames.
   */
  public static DiscoveryFilter createFilter(String sid, String... channelNames) {
    if (!StringUtils.isEmpty(sid)) {
      // A null or empty channel list is rejected here, unlike going through the Builder directly.
      if (channelNames != null && channelNames.length != 0) {
        return new Builder()
                .addCriteria(FilterKeys.SERVICE_ID, sid)
                .addCriteria(FilterKeys.COMMUNICATION_CHANNELS, channelNames)
                .build();
      } else {
        throw new IllegalArgumentException("channels cannot be null.");
      }
    } else {
      throw new IllegalArgumentException("sid cannot be null.");
    }
  }

  private DiscoveryFilter(Builder builder) {
    filterMap = new HashMap<FilterKey, Iterable>(builder.criteriaMap);
  }

  /**
   * Returns a copy of all the filter criteria and their values.
   * @return Returns a copy of all the filter criteria and their values.
   */
  public Map<FilterKey, Iterable> getFilterMap() {
    return new HashMap<FilterKey, Iterable>(filterMap);
  }

  /**
   * Builder for the DiscoveryFilter. Use FilterKey to add filter criteria
   * by calling
   * {@link DiscoveryFilter.Builder#addCriteria(FilterKey, Object[])} or
   * calling {@link DiscoveryFilter.Builder#addCriteria(FilterKey, Iterable)}.
   */
  public static class Builder {

    /**
     * Adding the same key twice replaces the earlier values rather than merging them.
     */
    private Map<FilterKey, Iterable> criteriaMap =
            new HashMap<FilterKey, Iterable>();

    /**
     * Adds filter keys and their values to the filter. The filter keys can only
     * be added with the values belonging to one of the available value types.
     *
     * @param key Key to be added to the filter.
     * @param values Values that are associated with the key
     * @throws IllegalArgumentException If the key does not support the passed in values.
     */
    public <V> Builder addCriteria(FilterKey<V> key, V... values)
            throws IllegalArgumentException {
      // A null varargs array is passed on as a null Iterable so the key's own validation decides
      // how to handle it.
      List<V> vv = null;
      if (values != null) {
        vv = Arrays.asList(values);
      }
      return addCriteria(key, vv);
    }

    /**
     * Adds filter keys and their values to the filter. The filter keys can only
     * be added with the values belonging to one of the available value types.
     *
     * @param key Key to be added to the filter.
     * @param values Values that are associated with the key
     * @throws IllegalArgumentException If the key does not support the passed in values.
     */
    public <V> Builder addCriteria(FilterKey<V> key, Iterable<V> values)
            throws IllegalArgumentException {
      if (key != null) {
        // The key validates the values and may substitute defaults; the stored values are what it
        // returns, not the raw input.
        Iterable<V> cleanedUpValues = key.validateAndHandleDefaults(values);
        criteriaMap.put(key, cleanedUpValues);
      } else {
        throw new IllegalArgumentException("key cannot be null.");
      }
      return this;
    }

    /**
     * Constructs the Discovery filter.
     * @return Returns the discovery filter to be used with {@link DiscoveryService}
     * @throws IllegalArgumentException If the filter does not have the Service Id added to it.
     */
    public DiscoveryFilter build() throws IllegalArgumentException{
      // Service id is the only mandatory criterion; any other combination without it fails.
      Object object = criteriaMap.get(FilterKeys.SERVICE_ID);
      if (object != null) {
        return new DiscoveryFilter(this);
      } else {
        throw new IllegalArgumentException("Service id is not provided.");
      }
    }
  }

  /**
   * Equality and hash depend only on the criteria map, so filters with the same keys and values
   * compare equal, for example as map keys.
   */
  @Override
  public boolean equals(Object other)
  {
      if (!(other instanceof DiscoveryFilter)) {
          return false;
      }
      DiscoveryFilter rhs = (DiscoveryFilter)other;
      return filterMap.equals(rhs.filterMap);
  }

  @Override
  public int hashCode()
  {
      return filterMap.hashCode();
  }

  @Override
  public String toString()
  {
      return filterMap.toString();
  }

}
