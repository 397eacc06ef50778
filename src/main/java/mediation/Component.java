package mediation;

/** Marker for the stored-state parts that AdSession's layouts share; it declares no members. */
public interface Component {
}
