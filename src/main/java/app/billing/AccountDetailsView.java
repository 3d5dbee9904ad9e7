/*
 * Adds no members; AccountDetails.populate fills it like any AccountDetails.
 */
package app.billing;

public final class AccountDetailsView extends AccountDetails
{
}
