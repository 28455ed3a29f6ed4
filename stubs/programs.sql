-- Stand-ins for the host programs of library SAGAPGM, called as CALL SAGAPGM.XJOFnnn(...).
-- A row key is the order type, the two-digit year, the order number (5 digits) and the row
-- number (5 digits); a blank type marks an unused key.
create schema sagapgm;

-- XJOF002(row key, quantity in hundredths (9 digits), delivery date YYMMDD):
-- the quantity and the date go to a new row of the same order; the old row keeps the rest.
create procedure sagapgm.xjof002(p_key varchar, p_qty varchar, p_date varchar)
language plpgsql as $$
declare
	k_type varchar := left(p_key, length(p_key) - 12);
	k_year integer := substr(p_key, length(p_key) - 11, 2)::integer;
	k_num integer := substr(p_key, length(p_key) - 9, 5)::integer;
	k_prg integer := substr(p_key, length(p_key) - 4, 5)::integer;
	qty numeric := p_qty::numeric / 100;
	r ordin07f;
	new_prg integer;
begin
	select * into r from ordin07f
		where otipor = k_type and oanno = k_year and onumor = k_num and oprog = k_prg for update;
	if not found then
		raise exception 'XJOF002: riga % inesistente', p_key;
	end if;
	if qty <= 0 or qty >= r.oqtord - r.oqtcon then
		raise exception 'XJOF002: quantita % non valida per la riga %', qty, p_key;
	end if;
	select max(oprog) + 1 into new_prg from ordin07f
		where otipor = k_type and oanno = k_year and onumor = k_num;
	update ordin07f set oqtord = oqtord - qty
		where otipor = k_type and oanno = k_year and onumor = k_num and oprog = k_prg;
	r.oprog := new_prg;
	r.oqtord := qty;
	r.oqtcon := 0;
	r.odatcs := p_date::integer;
	insert into ordin07f select r.*;
end $$;

-- XJOF003(ten row keys): moves the given rows into a new order of the same type, year and
-- client, numbered after the last order of that type and year; the rows are numbered 1, 2, ...
create procedure sagapgm.xjof003(k1 varchar, k2 varchar, k3 varchar, k4 varchar, k5 varchar,
	k6 varchar, k7 varchar, k8 varchar, k9 varchar, k10 varchar)
language plpgsql as $$
declare
	k varchar;
	k_type varchar;
	k_year integer;
	k_num integer;
	k_prg integer;
	h ordin01f;
	first ordin01f;
	new_num integer;
	n integer := 0;
begin
	foreach k in array array[k1, k2, k3, k4, k5, k6, k7, k8, k9, k10] loop
		k_type := left(k, length(k) - 12);
		continue when trim(k_type) = '';
		k_year := substr(k, length(k) - 11, 2)::integer;
		k_num := substr(k, length(k) - 9, 5)::integer;
		k_prg := substr(k, length(k) - 4, 5)::integer;
		select * into h from ordin01f where otipor = k_type and oanno = k_year and onumor = k_num;
		if not found or not exists (select 1 from ordin07f where otipor = k_type and oanno = k_year
				and onumor = k_num and oprog = k_prg) then
			raise exception 'XJOF003: riga % inesistente', k;
		end if;
		if n = 0 then
			first := h;
			select max(onumor) + 1 into new_num from ordin01f where otipor = k_type and oanno = k_year;
			insert into ordin01f select h.otipor, h.oanno, new_num, odator, ostato, omagaz, ocddep,
				ocodcl, oclifo, osalsn, ostaor from ordin01f
				where otipor = k_type and oanno = k_year and onumor = k_num;
			insert into ordin02e select otipor, oanno, new_num, oragsp, ornsor, ocapsp, oprosp from ordin02e
				where otipor = k_type and oanno = k_year and onumor = k_num;
			insert into ordin03f select otipor, oanno, new_num, oindsp, olocsp, oimbal from ordin03f
				where otipor = k_type and oanno = k_year and onumor = k_num;
		elsif h.otipor <> first.otipor or h.oanno <> first.oanno or h.ocodcl <> first.ocodcl then
			raise exception 'XJOF003: la riga % non e'' dello stesso tipo e cliente', k;
		end if;
		n := n + 1;
		update ordin08f set onumor = new_num, oprog = n
			where otipor = k_type and oanno = k_year and onumor = k_num and oprog = k_prg;
		update ordin07f set onumor = new_num, oprog = n
			where otipor = k_type and oanno = k_year and onumor = k_num and oprog = k_prg;
	end loop;
end $$;
