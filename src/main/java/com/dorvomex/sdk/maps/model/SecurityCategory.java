/*
 * Groups security lane types under a category id. A category is either read from JSON by the
 * nested adapter or assembled in code with the setters. The adapter reads id directly and passes
 * the types array to SecurityType's adapter through a fresh Gson; write always throws.
 * makeListOfGeneralSecurity builds the same one-category shape in code.
 */
package com.dorvomex.sdk.maps.model;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class SecurityCategory {

    public static final String ID_SECURITY_CATEGORY_LANE = "SecurityLane";
    public static final String ID_IMMIGRATION_LANE = "ImmigrationLane";

    // Builds a single security lane category holding only the general security type.
    public static List<SecurityCategory> makeListOfGeneralSecurity() {
        // Both returned lists come from Arrays.asList, so they are fixed-size: add or remove
        // throws UnsupportedOperationException, though set works.
        SecurityType type = new SecurityType();
        type.setId(SecurityType.ID_SECURITY_TYPE_GENERAL);

        SecurityCategory category = new SecurityCategory();
        category.setId(ID_SECURITY_CATEGORY_LANE);
        category.setTypes(Arrays.asList(type));

        return Arrays.asList(category);
    }

    private String id;
    private List<SecurityType> types;

    public SecurityCategory() {
    }

    public static class SecurityCategoryDeserializer extends TypeAdapter<SecurityCategory> {
        /**
         * Reads the whole types array in one fromJson call into a SecurityType[], then wraps it as
         * a fixed-size list backed by that array. An empty JSON array gives an empty list.
         */
        private List<SecurityType> readSecurityTypes(final JsonReader in) {
            return Arrays.asList(
                    new GsonBuilder().
                            registerTypeAdapter(SecurityType.class, new SecurityType.SecurityTypeDeserializer()).
                            create().fromJson(in, SecurityType[].class));
        }

        @Override
        public void write(final JsonWriter out, final SecurityCategory value) throws IOException {
            throw new IOException("SecurityCategory.write() not implemented/not needed at this time");
        }

        @Override
        public SecurityCategory read(final JsonReader in) throws IOException {
            // An object without a types key leaves types null rather than an empty list.
            final SecurityCategory value = new SecurityCategory();
            in.beginObject();
            while (in.hasNext()) {
                final String name = in.nextName();
                switch (name) {
                    case "id":
                        value.id = in.nextString();
                        break;
                    case "types":
                        value.types = readSecurityTypes(in);
                        break;
                    default:
                        // Any other key is skipped with its whole value, keeping the reader
                        // aligned on the next name.
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            return value;
        }
    }

    public String getId() {
        return id;
    }

    public List<SecurityType> getTypes() {
        return types;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setTypes(final List<SecurityType> types) {
        this.types = types;
    }
}
