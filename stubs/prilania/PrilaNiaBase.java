// Stand-in (stubs/): the base of prilania.PrilaNiaKt (Kotlin's package-private facade part).
package prilania;

/** Root of the path-helper facade parts. */
class PrilaNiaBase {
}
