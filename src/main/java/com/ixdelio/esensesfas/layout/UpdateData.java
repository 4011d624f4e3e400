/*
 * Replaces the stored rows of the first Room product table with the list held in
 * ConstantCode.productList1. onCreate opens the database and calls ConstantCode.getProductList_One
 * with the tag "Update". When callDatabase(1) is called, it takes that list and starts a chain of
 * DatabaseAsync tasks. GetList reads the current rows, Delete clears the table only if there are
 * rows, and Insert writes the new list and shows a success dialog whose button finishes the
 * activity. Each step starts the next one from onPostExecute, so the steps run strictly in order.
 * PartTwoAsync runs the same chain for the second table.
 */
package com.ixdelio.esensesfas.layout;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.Room.EsenseDatabase;
import com.ixdelio.esensesfas.Room.Listprod1;
import com.ixdelio.esensesfas.Room.Listprod2;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;

import java.util.ArrayList;

public class UpdateData extends AppCompatActivity {

    CustomProgressDialog progressDialog;
    ArrayList<Listprod1> productList1 = new ArrayList<>();
    ArrayList<Listprod1> list1 = new ArrayList<>();
    ArrayList<Listprod2> productList2 = new ArrayList<>();
    ArrayList<Listprod2> list2 = new ArrayList<>();
    EsenseDatabase sfsDatabase;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        // Touching outside the window does not finish the activity, so the update cannot be
        // abandoned that way.
        this.setFinishOnTouchOutside(false);
        // With destructive fallback, a schema version change that has no migration drops and
        // recreates the tables, losing their rows. onDestroy closes this instance.
        sfsDatabase = Room.databaseBuilder(this, EsenseDatabase.class, "eSenseSFAS-db").fallbackToDestructiveMigration().build();

        ConstantCode.getProductList_One(UpdateData.this,"Update");

    }
    /**
     * Only listNo 1 does anything; any other value is ignored. list1 refers to the same list
     * object as ConstantCode.productList1 and is not a copy of it.
     */
    public void callDatabase(int listNo){
        if(listNo == 1){
            list1 = ConstantCode.productList1;
            DatabaseAsync databaseAsync = new DatabaseAsync();
            databaseAsync.execute("GetList");
        }
    }
    /**
     * Runs one step of the first-table chain per instance, named by the single string argument.
     */
    class DatabaseAsync extends AsyncTask<String, Void, Void> {

        String type;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new CustomProgressDialog(UpdateData.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {

            // The step name is kept so that onPostExecute, which runs on the main thread, knows
            // which step finished and what to start next.
            type = strings[0];
            if(strings[0].equalsIgnoreCase("GetList")){
                productList1 = (ArrayList<Listprod1>) sfsDatabase.daoProduct_One().fetchAllData();
            }else if(strings[0].equalsIgnoreCase("Delete")){
                sfsDatabase.daoProduct_One().clearTable();
            }else if(strings[0].equalsIgnoreCase("Insert")){
                // A null list is turned into an empty insert, so the chain still reaches the
                // success dialog.
                if(list1 == null){
                    list1 = new ArrayList<>();
                }
                sfsDatabase.daoProduct_One().insertMultipleListRecord(list1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Each step cancels its own dialog before the next step's onPreExecute puts a new one
            // into the shared progressDialog field.
            if(type.equalsIgnoreCase("Delete")){
                progressDialog.cancel();
                DatabaseAsync partOneAsync = new DatabaseAsync();
                partOneAsync.execute("Insert");
            }else  if(type.equalsIgnoreCase("Insert")){
                if(progressDialog != null){
                    progressDialog.cancel();

                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateData.this);
                    builder.setTitle("Update");
                    builder.setMessage("Your Data is successfully updated!");
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            UpdateData.this.finish();
                        }
                    });
                    builder.create().show();
                }
            }else if(type.equalsIgnoreCase("GetList")){
                progressDialog.cancel();
                // Delete runs only when rows exist. With 5 stored rows the order is GetList,
                // Delete, Insert; with 0 rows it is GetList, Insert.
                if(productList1.size() > 0){
                    DatabaseAsync partOneAsync = new DatabaseAsync();
                    partOneAsync.execute("Delete");
                }else{
                    DatabaseAsync partOneAsync = new DatabaseAsync();
                    partOneAsync.execute("Insert");
                }

            }
        }
    }

    /**
     * Mirrors DatabaseAsync for the second table, using daoProduct_Two, productList2 and list2,
     * and shares the same progressDialog field.
     */
    class PartTwoAsync extends AsyncTask<String, Void, Void> {

        String type;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new CustomProgressDialog(UpdateData.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {

            type = strings[0];
            if(strings[0].equalsIgnoreCase("GetList")){
                productList2 = (ArrayList<Listprod2>) sfsDatabase.daoProduct_Two().fetchAllData();
            }else if(strings[0].equalsIgnoreCase("Delete")){
                sfsDatabase.daoProduct_Two().clearTable();
            }else if(strings[0].equalsIgnoreCase("Insert")){
                // A null list2 becomes an empty insert, so the success dialog still appears.
                if(list2 == null){
                    list2 = new ArrayList<>();
                }
                sfsDatabase.daoProduct_Two().insertMultipleListRecord(list2);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(type.equalsIgnoreCase("Delete")){
                progressDialog.cancel();
                PartTwoAsync partTwoAsync = new PartTwoAsync();
                partTwoAsync.execute("Insert");
            }else  if(type.equalsIgnoreCase("Insert")){
                if(progressDialog != null){
                    progressDialog.cancel();

                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateData.this);
                    builder.setTitle("Update");
                    builder.setMessage("Your Data is successfully updated!");
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            UpdateData.this.finish();
                        }
                    });
                    builder.create().show();
                }
            }else if(type.equalsIgnoreCase("GetList")){
                progressDialog.cancel();
                // As in the first chain, the table is cleared only when it already holds rows, and
                // the new list is inserted after that.
                if(productList2.size() > 0){
                    PartTwoAsync partTwoAsync = new PartTwoAsync();
                    partTwoAsync.execute("Delete");
                }else{
                    PartTwoAsync partTwoAsync = new PartTwoAsync();
                    partTwoAsync.execute("Insert");
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the database that onCreate built, and does so before the activity is torn down.
        if (sfsDatabase != null) {
            sfsDatabase.close();
        }
        super.onDestroy();
    }
}
