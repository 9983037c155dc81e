/*
 * Holds a provider font query: authority, package, query text and certificate lists, stored as
 * given with no null checks and no copies.
 */
package provider;

import java.util.List;

/** A font that a provider family asks its font provider for. */
public final class FontRequest {
    public final String mProviderAuthority;
    public final String mProviderPackage;
    public final String mQuery;
    public final List<List<byte[]>> mCertificates;

    public FontRequest(String providerAuthority, String providerPackage, String query,
                       List<List<byte[]>> certificates) {
        mProviderAuthority = providerAuthority;
        mProviderPackage = providerPackage;
        mQuery = query;
        mCertificates = certificates;
    }
}
