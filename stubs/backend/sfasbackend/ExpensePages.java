/*
 * Part of the backend stand-in (see BackendServer): the expense entry form's field master.
 * Tables: expensefields (ExpFieldID, ExpFieldName, ExpenseCategoryID, ExpenseCategoryName,
 * ExpFieldType: one input of the expense form, in the order the form shows them), employees
 * (empcode: who asks).
 */
package sfasbackend;

import static sfasbackend.BackendServer.fail;
import static sfasbackend.BackendServer.ok;

class ExpensePages {

    static void register(final BackendServer server) {
        final Store store = server.store;

        // the fields of the expense form, for a known user
        server.page("mGetExpenseFieldMaster.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            if (store.table("expensefields").isEmpty()) return fail("No expense field found.");
            return ok("msg", "", "lstExpensePolicyFieldMasterDetail", store.table("expensefields"));
        });
    }
}
