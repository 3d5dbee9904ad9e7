/*
 * Chooses how a guest-access response is parsed by matching its request tag exactly against eight
 * known tags. For a match, it passes a parser bound to this router, together with the request
 * code, into the inherited parseResponse. The update and invite tags both end in the same
 * parseResponseWithSuccessFailed method.
 */
package app.guestuser;

import android.support.v4.media.TextHelpers;

import app.network.ApiResponseParser;

import result.ApiResult;

public final class GuestRequestRouter extends ApiResponseParser {
    @Override
    public ApiResult<Object> parseResponseForTag(String apiResponse, String tag, int requestCode) {
        // Validates the named arguments before dispatching on the tag
        TextHelpers.tagHashCode(apiResponse, "apiResponse", tag, "requestTag");

        switch (tag) {
            case "GET_GUEST_USERS_TAG":
                return parseResponse(apiResponse, requestCode, new GuestUsersParser(this));
            case "UPDATE_GUEST_USER_TAG":
                return parseResponse(apiResponse, requestCode, new UpdateGuestUserHandler(this));
            case "REVOKE_GUEST_USER":
                return parseResponse(apiResponse, requestCode, new RevokeGuestUserHandler(this));
            case "ACCOUNT_LIST":
                return parseResponse(apiResponse, requestCode, new AccountListParser(this));
            case "GET_GUEST_ROLES":
                return parseResponse(apiResponse, requestCode, new GuestRolesParser(this));
            case "INVITE_GUEST_USER":
                return parseResponse(apiResponse, requestCode, new InviteGuestUserHandler(this));
            case "RESEND_INVITATION":
                return parseResponse(apiResponse, requestCode, new ResendInvitationHandler(this));
            case "USER_ROLE":
                return parseResponse(apiResponse, requestCode, new UserRolesParser(this));
            // Any unmatched tag, including one that differs only in letter case, is not parsed and
            // goes straight to buildError with the request code and raw response.
            default:
                return buildError(requestCode, apiResponse);
        }
    }
}
