/*
 * Maps the Overlaymodel class to an SQLite table of the same name for DBFlow. It gives one typed
 * Property per column for building queries, like those in DownloadListner, and holds the SQL used
 * to create, insert, update and delete rows. imageId is the primary key: updates, deletes, exists
 * checks and getPrimaryConditionClause all match rows by it. The column order catid, catName,
 * imageId, imageName, imageUrl, imagePath, checkdownload is shared by ALL_COLUMN_PROPERTIES, the
 * insert and update SQL and the bind methods, so positions in these must change together.
 */
package daltevel.app.com.makeupeditor.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Overlaymodel_Table extends ModelAdapter<Overlaymodel> {
  /**
   * Typed column handles used in where clauses, e.g. catid.eq(3) selects one category's rows.
   */
  public static final Property<Integer> catid = new Property<Integer>(Overlaymodel.class, "catid");

  public static final Property<String> catName = new Property<String>(Overlaymodel.class, "catName");

  /**
   * Primary Key
   */
  public static final Property<Integer> imageId = new Property<Integer>(Overlaymodel.class, "imageId");

  public static final Property<String> imageName = new Property<String>(Overlaymodel.class, "imageName");

  public static final Property<String> imageUrl = new Property<String>(Overlaymodel.class, "imageUrl");

  public static final Property<String> imagePath = new Property<String>(Overlaymodel.class, "imagePath");

  public static final Property<Integer> checkdownload = new Property<Integer>(Overlaymodel.class, "checkdownload");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{catid,catName,imageId,imageName,imageUrl,imagePath,checkdownload};

  public Overlaymodel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Overlaymodel> getModelClass() {
    return Overlaymodel.class;
  }

  @Override
  public final String getTableName() {
    return "`Overlaymodel`";
  }

  @Override
  public final Overlaymodel newInstance() {
    return new Overlaymodel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is backtick-quoted first, so both catid and `catid` reach the same case; any other
    // name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`catid`": {
        return catid;
      }
      case "`catName`": {
        return catName;
      }
      case "`imageId`": {
        return imageId;
      }
      case "`imageName`": {
        return imageName;
      }
      case "`imageUrl`": {
        return imageUrl;
      }
      case "`imagePath`": {
        return imagePath;
      }
      case "`checkdownload`": {
        return checkdownload;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Overlaymodel model) {
    // Keys are the quoted column names; string getters may return null, which ContentValues stores
    // as NULL.
    values.put("`catid`", model.getCatid());
    values.put("`catName`", model.getCatName());
    values.put("`imageId`", model.getImageId());
    values.put("`imageName`", model.getImageName());
    values.put("`imageUrl`", model.getImageUrl());
    values.put("`imagePath`", model.getImagePath());
    values.put("`checkdownload`", model.getCheckdownload());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Overlaymodel model,
                                          int start) {
    // Placeholders are 1-based and shifted by start, so these seven values can follow other bound
    // values; ints bind as long and null strings bind as NULL.
    statement.bindLong(1 + start, model.getCatid());
    statement.bindStringOrNull(2 + start, model.getCatName());
    statement.bindLong(3 + start, model.getImageId());
    statement.bindStringOrNull(4 + start, model.getImageName());
    statement.bindStringOrNull(5 + start, model.getImageUrl());
    statement.bindStringOrNull(6 + start, model.getImagePath());
    statement.bindLong(7 + start, model.getCheckdownload());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Overlaymodel model) {
    statement.bindLong(1, model.getCatid());
    statement.bindStringOrNull(2, model.getCatName());
    statement.bindLong(3, model.getImageId());
    statement.bindStringOrNull(4, model.getImageName());
    statement.bindStringOrNull(5, model.getImageUrl());
    statement.bindStringOrNull(6, model.getImagePath());
    statement.bindLong(7, model.getCheckdownload());
    // The eighth placeholder is the WHERE `imageId`=? of the update SQL, so the key is bound
    // twice: once as the new value and once to find the row.
    statement.bindLong(8, model.getImageId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Overlaymodel model) {
    // Only the key is bound, matching the single placeholder in the delete SQL.
    statement.bindLong(1, model.getImageId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Overlaymodel`(`catid`,`catName`,`imageId`,`imageName`,`imageUrl`,`imagePath`,`checkdownload`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Overlaymodel` SET `catid`=?,`catName`=?,`imageId`=?,`imageName`=?,`imageUrl`=?,`imagePath`=?,`checkdownload`=? WHERE `imageId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Overlaymodel` WHERE `imageId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // With imageId as PRIMARY KEY, a plain INSERT of an existing imageId breaks the constraint; IF
    // NOT EXISTS makes a repeated create do nothing.
    return "CREATE TABLE IF NOT EXISTS `Overlaymodel`(`catid` INTEGER, `catName` TEXT, `imageId` INTEGER, `imageName` TEXT, `imageUrl` TEXT, `imagePath` TEXT, `checkdownload` INTEGER, PRIMARY KEY(`imageId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Overlaymodel model) {
    // Columns are read by name, so their order here does not matter, and the OrDefault getters
    // supply a default for a missing or null column, letting a query that selects only imageId or
    // catid still fill a model.
    model.setCatid(cursor.getIntOrDefault("catid"));
    model.setCatName(cursor.getStringOrDefault("catName"));
    model.setImageId(cursor.getIntOrDefault("imageId"));
    model.setImageName(cursor.getStringOrDefault("imageName"));
    model.setImageUrl(cursor.getStringOrDefault("imageUrl"));
    model.setImagePath(cursor.getStringOrDefault("imagePath"));
    model.setCheckdownload(cursor.getIntOrDefault("checkdownload"));
  }

  @Override
  public final boolean exists(Overlaymodel model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary-key clause and reports whether any exist.
    return SQLite.selectCountOf().from(Overlaymodel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Overlaymodel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The match uses imageId only, the table's sole key column.
    clause.and(imageId.eq(model.getImageId()));
    return clause;
  }
}
