/*
 * Holder with final fields pairing key material with its parameters, key type bytes and id
 * requirement; only the template and the key come through the overridden accessors, and the rest
 * is read from the public fields.
 */
package unnamed;

public final class KeyEntry extends KeyHandleBase {
    public final KeyMaterial key;
    public final KeyParams parameters;
    public final KeyTypeBytes keyTemplate;
    public final Integer idRequirement;

    public KeyEntry(KeyMaterial key, KeyParams parameters, KeyTypeBytes keyTemplate, Integer idRequirement) {
        this.key = key;
        this.parameters = parameters;
        this.keyTemplate = keyTemplate;
        this.idRequirement = idRequirement;
    }

    @Override
    public final KeyTypeBytes getKeyTemplate() {
        return this.keyTemplate;
    }

    @Override
    public final KeyInterface getKey() {
        return this.key;
    }
}
