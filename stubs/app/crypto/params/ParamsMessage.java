// Stand-in (stubs/): the field type of app.crypto.params.VersionedParams.
package app.crypto.params;

/** The params sub-message of VersionedParams; its schema is not in the first commit. */
final class ParamsMessage {
}
