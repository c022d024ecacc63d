/*
 * Reuses the list fragment's arguments and loading, with a type given by the caller and no
 * permission filter.
 */
package cn.telvozo.quadalio.fragment.my;

/**
 * The certification centre's page of the groups the user already holds (type 2).
 */
public class AuthenticatedFragment extends AuthApplyListFragment {

    public static AuthenticatedFragment newInstance(int type) {
        return withArguments(new AuthenticatedFragment(), type, null);
    }
}
