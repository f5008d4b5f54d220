package prilania;

/** Root of the path-helper facade parts. */
class PrilaNiaBase {
}
